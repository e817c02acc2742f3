// Stand-in for the MobTech SMS verification SDK (a sign-in service): makes a 4-digit code per phone, logs it (tag "SMSSDK") instead of texting it, and checks the typed code against it.
package cn.smssdk;

import android.content.Context;
import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SMSSDK {
	public static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
	public static final int RESULT_COMPLETE = -1;
	public static final int RESULT_ERROR = 0;

	private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
	/** "country phone" -> the code last sent to it. */
	private static final Map<String, String> codes = new HashMap<String, String>();
	private static final SecureRandom random = new SecureRandom();

	/**
	 * The keys are ignored and nothing is set up, so no other call here needs this one first.
	 */
	public static void initSDK(Context context, String appKey, String appSecret) { }

	public static void registerEventHandler(EventHandler handler) {
		synchronized (handlers) { if (!handlers.contains(handler)) handlers.add(handler); }
	}

	public static void unregisterAllEventHandler() {
		synchronized (handlers) { handlers.clear(); }
	}

	/** "Sends" a new code: it is written to the log, where the user of the start reads it. */
	public static void getVerificationCode(String country, String phone) {
		String code = String.format("%04d", random.nextInt(10000));
		synchronized (codes) { codes.put(country + " " + phone, code); }
		Log.i("SMSSDK", "code for " + phone + ": " + code);
		// Completes at once on a background thread with FALSE as data. The code is four
		// zero-padded digits, so nextInt giving 42 makes 0042.
		afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.FALSE);
	}

	/** A right code is used up; a wrong or unrequested one fails with status 468. */
	public static void submitVerificationCode(String country, String phone, String code) {
		boolean right;
		synchronized (codes) {
			String key = country + " " + phone;
			right = code != null && code.equals(codes.get(key));
			// The right code is removed, so submitting the same code a second time fails with 468.
			if (right) codes.remove(key);
		}
		if (right) {
			HashMap<String, Object> data = new HashMap<String, Object>();
			data.put("country", country);
			data.put("phone", phone);
			afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
		} else {
			afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
					new Throwable("{\"status\":468,\"detail\":\"需要校验的验证码错误\"}"));
		}
	}

	/** Every registered handler hears the event on a background thread, as from the SDK's network thread. */
	private static void afterEvent(final int event, final int result, final Object data) {
		final List<EventHandler> targets;
		synchronized (handlers) { targets = new ArrayList<EventHandler>(handlers); }
		new Thread(new Runnable() {
			@Override
			public void run() { for (EventHandler h : targets) h.afterEvent(event, result, data); }
		}, "SMSSDK").start();
	}
}
