/*
 * Joins a proactive chat. request posts the chat's id, question and visitor identifiers to the
 * joinproactive endpoint through LiveChatAdapter, with this object as the reply handler.
 * onComplete reads the visit and visitor ids from the reply and writes them, with a new status,
 * onto the local conversation row. It then sends any file attachment stored in LDChatConfig as a
 * chat message. Finally it broadcasts a refresh for the chat, even when the reply reports an
 * error. Of the handler callbacks, only onComplete acts; the rest are empty.
 */
package com.zoho.livechat.android.comm;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.livechat.android.config.DeviceConfig;
import com.zoho.livechat.android.config.LDChatConfig;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.models.SalesIQMessage;
import com.zoho.livechat.android.models.SalesIQMessageAttachment;
import com.zoho.livechat.android.models.SalesIQMessageBuilder;
import com.zoho.livechat.android.provider.CursorUtility;
import com.zoho.livechat.android.provider.ZohoLDContract;
import com.zoho.livechat.android.utils.FileUploader;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.wms.common.HttpDataWraper;
import com.zoho.wms.common.WmsService;
import com.zoho.wms.common.exception.WMSEventException;
import com.zoho.wms.common.pex.PEXError;
import com.zoho.wms.common.pex.PEXEvent;
import com.zoho.wms.common.pex.PEXEventHandler;
import com.zoho.wms.common.pex.PEXException;
import com.zoho.wms.common.pex.PEXRequest;
import com.zoho.wms.common.pex.PEXResponse;

import java.util.ArrayList;
import java.util.Hashtable;

public class JoinProActive implements PEXEventHandler {
	/**
	 * Used as the CHATID key when updating the local conversation row, while the request and the
	 * broadcast read the id from chat.
	 */
	private String chid;
	private SalesIQChat chat;
	
	public JoinProActive(String chid, SalesIQChat chat) {
		this.chid = chid;
		this.chat = chat;
	}
	
	public void request() {
		// Hashtable rejects null values, so every value put unconditionally here must be non-null
		// or put throws NullPointerException. avuid and cvuid are added only when conversations
		// are enabled and the value exists.
		Hashtable<String, String> params = new Hashtable<>();
		params.put("chid", this.chat.getChid());
		params.put("uvid",LiveChatUtil.getZLDT());
		params.put("msg", this.chat.getQuestion());
		params.put("vwmsid", LiveChatUtil.getAnnonID());
		params.put("sid", LiveChatUtil.getSID());
		if (LiveChatUtil.isConversationEnabled()) {
			if (LiveChatUtil.getAVUID() != null) {
				params.put("avuid", LiveChatUtil.getAVUID());
			}
			if (LiveChatUtil.getCVUID() != null) {
				params.put("cvuid", LiveChatUtil.getCVUID());
			}
		}
		try {
			// The path is the screen name followed by /joinproactive.mls, sent as a POST with the
			// device user-agent header. setHandler(this) registers this object for the reply.
			PEXRequest req = new PEXRequest(WmsService.LIVEDESK, LiveChatUtil.getScreenName()+"/joinproactive.mls", params);
			req.setMethod("POST");
			req.addHeader("X-Pex-Agent", DeviceConfig.getUserAgentDetails());
			req.setHandler(this);
			LiveChatAdapter.process(req);
		} catch (PEXException e) {
			Log.e(com.zoho.livechat.android.config.DeviceConfig.getLogName(), e.getMessage());
		} catch (WMSEventException e) {
			Log.e(DeviceConfig.getLogName(), e.getMessage());
		}
	}
	
	public void onComplete(PEXResponse pexResponse, boolean completed) {
		// Nothing happens unless the exchange completed with a response, so a failed join neither
		// updates the row nor broadcasts.
		if (completed && pexResponse != null) {
			String data = (String) HttpDataWraper.getString(pexResponse.get());
			Hashtable<?, ?> h = (Hashtable<?, ?>) HttpDataWraper.getObject(data);
			
			try {
				ContentResolver resolver = ZohoLiveChat.getApplicationManager().getApplication().getContentResolver();

				// Expects the reply's d entry to be a list with the result table first. A missing
				// or differently shaped entry throws and lands in the catch below.
				ArrayList<?> al = (ArrayList<?>) h.get("d");
				Hashtable<?, ?> d = (Hashtable<?, ?>) al.get(0);

				// An objType of error skips the row update and the attachment send, but the
				// refresh broadcast below still goes out.
				if (!LiveChatUtil.getString(d.get("objType")).equalsIgnoreCase("error")) {
					h = (Hashtable<?, ?>) d.get("objString");

					String visitId = LiveChatUtil.getString(h.get("VISITID"));
					String visitorId = LiveChatUtil.getString(h.get("CUID"));

					ContentValues values = new ContentValues();
					values.put("VISITORID", visitorId);
					values.put("VISITID", visitId);
					values.put("STATUS", Integer.valueOf(5));

					// Only rows whose CHATID equals chid receive the server's visit and visitor
					// ids and the new status.
					resolver.update(ZohoLDContract.ChatConversation.contenturi, values, "CHATID=?", new String[] { this.chid });

					// A file picked before the chat was joined waits in LDChatConfig; it is sent
					// here once the join succeeds.
					if (LDChatConfig.getFileMetaData() != null) {
						SalesIQMessageAttachment fmd = LDChatConfig.getFileMetaData();
						// message type: 3 for attachments with dimensions, 7 for audio, 4 for other files
						int type = fmd.getDim() != null ? 3 : ( fmd.getContent().contains("audio") ? 7 : 4 );

						// The attachment's msgTime serves as both message times and, as a string,
						// the message id. The message starts in SENDING status.
						SalesIQMessage msgobj = new SalesIQMessageBuilder(chid, type, LiveChatUtil.getAnnonID(), fmd.getMsgTime(), fmd.getMsgTime(), ZohoLDContract.MSGSTATUS.SENDING.value())
								.setDname(LiveChatUtil.getVisitorName())
								.setMsgid("" + fmd.getMsgTime())
								.setAttachment(fmd).createMessage();
						// Writes the message to local storage first, then starts the upload of the
						// file at the attachment's URL.
						CursorUtility.INSTANCE.syncMessage(resolver, msgobj);
						FileUploader.getInstance().uploadFile(fmd.getUrl(), msgobj, false);

						// Clearing the stored attachment keeps a later join from sending the same
						// file again.
						LDChatConfig.setFileMetaData(null);
					}
				}
			} catch ( Exception e1) {
				// Any parse, database or upload error is printed and swallowed, so the broadcast
				// below still runs.
				e1.printStackTrace();
			}

			// Tells local receivers of receivelivechat to refresh the chat with chat's id.
			Intent intent = new Intent("receivelivechat");
			intent.putExtra("message", "refreshchat");
			intent.putExtra("chid", chat.getChid());
			LocalBroadcastManager.getInstance(ZohoLiveChat.getApplicationManager().getApplication()).sendBroadcast(intent);

		}
	}
	
	public void onBeforeSend(PEXEvent pexEvent) {/*no-op*/}
	public void onFailure(PEXError pexError) {/*no-op*/}
	public void onProgress(PEXResponse pexResponse) {/*no-op*/}
	public void onSuccess(PEXResponse pexResponse) {/*no-op*/}
	public void onTimeOut(PEXEvent pexEvent){/*no-op*/}
}
