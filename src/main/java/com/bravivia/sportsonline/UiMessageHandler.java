/*
 * Dispatches messages posted to the activity's handler by their what code: showing toasts,
 * replacing cached reference tables in the database with lists built on worker threads, and
 * driving the login sync chain. Codes 1013 and 1014 link LoginSyncTask and MotionSyncTask: 1013
 * starts the upload on a new thread, and 1014 deletes the uploaded offline records and advances.
 * Codes with no case are ignored.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;

class UiMessageHandler extends Handler {
	final MainActivity activity;

	UiMessageHandler(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1001:
			// toString is called on obj unconditionally, so senders must supply a non-null object.
			final String text = msg.obj.toString();
			ToastUtil.showToast(activity, text);
			break;
		case 1002:
			// Each versioned table follows this order: store the version from arg1, replace the
			// rows from the ArrayList in obj, then close the helper; a non-list obj makes the cast
			// throw.
			activity.dbHelper.updateVersionField("city_version", msg.arg1);
			final ArrayList cities = (ArrayList) msg.obj;
			activity.dbHelper.replaceRegions(cities);
			activity.dbHelper.close();
			break;
		case 1003:
			activity.dbHelper.updateVersionField("birth_city_version", msg.arg1);
			final ArrayList birthCities = (ArrayList) msg.obj;
			activity.dbHelper.replaceBirthCities(birthCities);
			activity.dbHelper.close();
			break;
		// Advertisements have no version field, so arg1 is not read here.
		case 1004:
			final ArrayList projects = (ArrayList) msg.obj;
			activity.dbHelper.replaceAdvertisements(projects);
			activity.dbHelper.close();
			break;
		case 1006:
			activity.dbHelper.updateVersionField("coach_project_version", msg.arg1);
			final ArrayList coachProjects = (ArrayList) msg.obj;
			activity.dbHelper.replaceCoachProjectTypes(coachProjects);
			activity.dbHelper.close();
			break;
		case 1007:
			activity.dbHelper.updateVersionField("sparring_project_version", msg.arg1);
			final ArrayList venueProjects = (ArrayList) msg.obj;
			activity.dbHelper.replaceSparringProjectTypes(venueProjects);
			activity.dbHelper.close();
			break;
		case 1008:
			activity.dbHelper.updateVersionField("venue_business_version", msg.arg1);
			final ArrayList businesses = (ArrayList) msg.obj;
			activity.dbHelper.replaceVenueBusinessTypes(businesses);
			activity.dbHelper.close();
			break;
		case 1009:
			activity.dbHelper.updateVersionField("favorite_sport_version", msg.arg1);
			final ArrayList favoriteSports = (ArrayList) msg.obj;
			activity.dbHelper.replaceFavoriteSportTypes(favoriteSports);
			activity.dbHelper.close();
			break;
		case 1010:
			activity.dbHelper.updateVersionField("circle_type_version", msg.arg1);
			final ArrayList circleTypes = (ArrayList) msg.obj;
			activity.dbHelper.replaceCircleTypes(circleTypes);
			activity.dbHelper.close();
			break;
		case 1011:
			activity.dbHelper.updateVersionField("circle_version", msg.arg1);
			final ArrayList spCircles = (ArrayList) msg.obj;
			activity.dbHelper.replaceCircles(spCircles);
			activity.dbHelper.close();
			break;
		case 1015:
			activity.dbHelper.updateVersionField("medal_version", msg.arg1);
			final ArrayList medals = (ArrayList) msg.obj;
			activity.dbHelper.replaceMedals(medals);
			activity.dbHelper.close();
			break;
		case 1013: {
			final int accountId = msg.arg1;
			final ArrayList motionRecords = (ArrayList) msg.obj;
			// MotionSyncTask blocks on a network request, so it gets its own thread rather than
			// running on the handler's thread.
			new Thread(new MotionSyncTask(activity, accountId, motionRecords))
					.start();
			break;
		}
		case 1014: {
			final int accountId = msg.arg1;
			// Offline records are deleted only here, after the server replied, using the account
			// id taken from that reply.
			activity.dbHelper.deleteDelaySyncMotionData(accountId);
			activity.toNextForm();
			break;
		}
		case 1012:
			// Unlike the other table updates, this one stores no version and ignores arg1 and obj.
			activity.dbHelper.resetCircles();
			activity.dbHelper.close();
			break;
		case 1000:
			// Needs no payload; only the code is used.
			activity.showExitDialog();
			break;
		}
	};

}
