/*
 * Background job that sends the team creation form, with the logo as a multipart upload, and
 * reports each outcome to the activity's handler. Values come from the activity's text fields and
 * from the ids set by the level and location pickers. A success reply is copied into a GroupInfo
 * and saved before code 0 is posted. A status 1 reply posts code 1, a parse error posts code 3 and
 * an empty reply posts code 1.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import com.bravivia.sportsonline.account.GroupInfo;
import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.util2.HttpUtils;
import com.bravivia.sportsonline.util2.UploadFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class TeamCreateSubmitRunnable implements Runnable {

	final FamousTeamCreateActivity activity;
	
	TeamCreateSubmitRunnable(FamousTeamCreateActivity ctx){
		activity = ctx;
	}
	
	/**
	 * Builds a message for the activity's handler so the result is handled on that handler's
	 * thread, not on this worker thread.
	 */
	private void sendMessage(int what,String obj){
		Message msg = Message.obtain(activity.handler, what);
		msg.obj = obj;
		msg.sendToTarget();
	}
	
	@Override
	public void run() {
		String account_id = "";
		
		UserDataPreferences data = new UserDataPreferences(activity);
		account_id = String.valueOf(data.getAccountId());
		
		Map<String,String> params = new HashMap<String,String>();
		params.put("account_id", account_id);
		
		// The group type listeners set levelIndex to 0, 1 or 2.
		params.put("group_type", String.valueOf(activity.levelIndex));
		params.put("group_name", activity.teamNameText.getText().toString());
		params.put("province_id", String.valueOf(activity.provinceId));
		params.put("city_id", String.valueOf(activity.cityId));
		params.put("group_synopsis", activity.descriptionText.getText().toString());
		params.put("applicant_name", activity.shortNameText.getText().toString());
		params.put("contact_phone_number", activity.phoneText.getText().toString());
		params.put("email_address", activity.addressText.getText().toString());
	
		List<UploadFile> fileList = new ArrayList<UploadFile>();
		
		
		
		// The logo is required: without a path the job stops with code 1 before any request is
		// made.
		if(activity.logoPath != null){
			File uploadFile = new File((activity.logoPath));
			fileList.add(new UploadFile(uploadFile.getName(),uploadFile));
		}
		else{
			this.sendMessage(1, activity.getString(R.string.avatar_required));
			return;
		}
		 
		String ret = HttpUtils.postMultipart(params,fileList,"utf-8","http://www.appserver.example/SportsOnline/Main/CreateCelebrityGroup.php");

		if(ret != null && !ret.isEmpty()){
			try {
				JSONObject jObject = new JSONObject(ret);
				
				String msg = jObject.getString("msg");
				int status = -1;
				
				// Status 0 means the group was created. Every field read below must be present in
				// the reply, or getInt/getString throws and code 3 is posted instead.
				if(jObject.getInt("status") == 0){
					
					GroupInfo groupInfo = new GroupInfo();
					
					groupInfo.groupId = jObject.getInt("group_id");
					groupInfo.auditState = jObject.getInt("audit_state");
					groupInfo.groupPosition = jObject.getInt("group_position");
					groupInfo.groupName = jObject.getString("group_name");
					groupInfo.groupType = jObject.getInt("group_type");
					groupInfo.provinceId = jObject.getInt("province_id");
					groupInfo.cityId = jObject.getInt("city_id");
					groupInfo.groupSynopsis = jObject.getString("group_synopsis");
					groupInfo.applicantName = jObject.getString("applicant_name");
					groupInfo.contactPhoneNumber = jObject.getString("contact_phone_number");
					groupInfo.emailAddress = jObject.getString("email_address");
					groupInfo.idCardUrl = jObject.getString("id_card_url");
					groupInfo.groupIconUrl = jObject.getString("group_icon_url");
					groupInfo.memberCount = jObject.getInt("member_count");
					groupInfo.maxMemberCount = jObject.getInt("max_member_count");
					groupInfo.joinAuthenticationState = jObject.getInt("join_authentication_state");
					
					// The group is saved before the success message is posted.
					activity.teamData.saveGroup(groupInfo);
					
					status = 0;
					sendMessage(status,jObject.getString("msg"));
				}
				
				// A status other than 0 or 1 posts no message.
				if(jObject.getInt("status") == 1){
					status = 1;
					sendMessage(status,jObject.getString("msg"));
				}
				 
				
			} catch (JSONException e) {
				e.printStackTrace();
				sendMessage(3,activity.getString(R.string.json_parse_error));
			}
		}
		else{
			
			sendMessage(1,activity.getString(R.string.network_error));
		}
	}
}
