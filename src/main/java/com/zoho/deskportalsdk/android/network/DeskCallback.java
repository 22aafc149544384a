package com.zoho.deskportalsdk.android.network;

import com.zoho.deskportalsdk.android.model.DeskDepartmentsList;
import com.zoho.deskportalsdk.android.model.DeskUploadAttachmentResponse;
import com.zoho.deskportalsdk.android.util.ZDeskEvents;

import org.json.JSONObject;

/**
 * <p>
 * The interface that is extended by all other callbacks
 * </p>
 */
 public interface DeskCallback {

    /**
     * <p>
     * To listen for any error that happens from Desk SDK during API call.
     * </p>
     *
     * @param e Error that occurred while Desk SDK internal API call execution.
     */
     void onException(DeskException e);

    /**
     * Each nested callback inherits onException from DeskCallback, so an implementer must handle
     * both the success result and the failure path.
     */
    interface DeskDepartmentsCallback extends DeskCallback {
        /**
         * <p>
         * Invoked when department list is loaded.
         * </p>
         * @param deskDepartmentsList {@link DeskDepartmentsList}
         */
         void onDepartmentsLoaded(DeskDepartmentsList deskDepartmentsList);
    }

    interface DeskTicketsListCallback extends DeskCallback {
        /**
         * <p>
         * Invoked when all tickets list is loaded.
         * </p>
         * @param deskTicketsResponse {@link DeskTicketsResponse}
         */
         void onTicketsListCompleted(DeskTicketsResponse deskTicketsResponse);
    }

    interface DeskTicketDetailsCallback extends DeskCallback {
        /**
         * <p>
         * Invoked when a ticket details is fetched.
         * </p>
         * @param deskTicketDetailResponse {@link DeskTicketDetailResponse}
         */
         void onTicketDetailsCompleted(DeskTicketDetailResponse deskTicketDetailResponse);
    }

    interface DeskTicketThreadsCallback extends DeskCallback {
        /**
         * <p>
         * Invoked when ticket threads list is loaded.
         * </p>
         * @param deskTicketThreadsResponse {@link DeskTicketThreadsResponse}
         */
         void onTicketThreadsCompleted(DeskTicketThreadsResponse deskTicketThreadsResponse);
    }

    interface DeskTicketThreadCallback extends DeskCallback {
        /**
         * <p>
         * Invoked when ticket thread is loaded.
         * </p>
         * @param deskTicketThreadResponse {@link DeskTicketThreadResponse}
         */
         void onTicketThreadCompleted(DeskTicketThreadResponse deskTicketThreadResponse);
    }
    /**
     * Unlike the other callbacks here, this one does not extend DeskCallback and has no
     * onException. Failures reach it only as events carrying a message.
     */
    interface DeskEventsCallback {
        /**
         * <p>
         * Invoked when there occurs any desk event.
         * </p>
         * @param current_screen current screen where the event was triggered, refer {@link ZDeskEvents.ScreenName}
         * @param event the type of event, refer {@link ZDeskEvents.Event}
         * @param source_of_the_event type of source, refer {@link ZDeskEvents.SourceOfTheEvent}
         * @param action_name the action name, refer {@link ZDeskEvents.ActionName}. If it is just an event happened like clicking a button, then it will be ActionName.__NA. Else some operation was triggered and it would be one of the listed value in ActionName class
         * @param message - of failure if any error happens
         * @param action_id - id of an entity like ticketId
         */
         void onDeskEvent(ZDeskEvents.ScreenName current_screen, ZDeskEvents.Event event, ZDeskEvents.SourceOfTheEvent source_of_the_event, ZDeskEvents.ActionName action_name, String message, String action_id);
    }
    interface DeskAddTicketCallback extends DeskCallback {
        /**
         * <p>
         * Invoked when generic ticket has been added.
         * </p>
         * @param deskTicketResponse {@link DeskTicketResponse}
         */
         void onTicketAdded(DeskTicketResponse deskTicketResponse);
    }

    /**
     * This shares the name onTicketAdded with DeskAddTicketCallback and DeskAddGuestTicketCallback
     * but takes a DeskTicketThreadResponse. A class implementing several of them gets one overload
     * per parameter type.
     */
    interface DeskReplyTicketCallback extends DeskCallback {
        /**
         * <p>
         * Invoked when a reply has been posted on ticket.
         * </p>
         * @param deskTicketResponse {@link DeskTicketThreadResponse}
         */
         void onTicketAdded(DeskTicketThreadResponse deskTicketResponse);
    }

    interface DeskSetUserCallback extends DeskCallback {
        /**
         * <p>
         * Invoked when the user has been set successfully.
         * </p>
         */
         void onUserSetSuccess();
    }

    interface DeskRemoveUserCallback extends DeskCallback {
        /**
         * <p>
         * Invoked when logged in user has been successfully logged out.
         * </p>
         */
         void onUserRemoveSuccess();
    }

    interface DeskTicketsFieldsCallback extends DeskCallback {
        /**
         * <p>
         * Invoked when ticket field list is loaded.
         * </p>
         * @param ticketFieldList {@link DeskTicketFieldList}
         */
         void onTicketsFieldsLoaded(DeskTicketFieldList ticketFieldList);
    }

    interface DeskUploadAttachmentCallback extends DeskCallback {
        /**
         * <p>
         * Invoked when desk file attachment has been uploaded successfully.
         * </p>
         * @param attachmentResponse {@link DeskUploadAttachmentResponse}
         */
         void onUploadSuccess(DeskUploadAttachmentResponse attachmentResponse);
    }

    interface DeskProductsCallback extends DeskCallback {
        /**
         * <p>
         * Invoked when products list is loaded.
         * </p>
         * @param deskProductsList {@link DeskProductsList}
         */
         void onProductsCompleted(DeskProductsList deskProductsList);
    }

    /**
     * No result object is passed back; the call only signals that the guest ticket was created.
     */
    interface DeskAddGuestTicketCallback extends DeskCallback {
        /**
         * <p>
         * Invoked when ticket has been created by a unknown user (Guest).
         * </p>
         */
         void onTicketAdded();
    }

    interface DeskCommunityCategoriesCallback extends DeskCallback {
        /**
         * <p>
         * Invoked when categories in community was loaded.
         * </p>
         * @param deskCommunityCategoriesList {@link DeskCommunityCategoriesList}
         */
         void onCommunityCategoriesCompleted(DeskCommunityCategoriesList deskCommunityCategoriesList);
    }

    interface DeskCommunityCategoryCallback extends DeskCallback {
        /**
         * <p>
         * Invoked when a community category was fetched successfully.
         * </p>
         * @param deskCommunityResponse {@link DeskCommunityResponse}
         */
         void onCommunityCategoryCompleted(DeskCommunityResponse deskCommunityResponse);
    }

    interface DeskCommunityTopicsListCallback extends DeskCallback {
        /**
         * <p>
         * Invoked when topics inside a community was loaded
         * </p>
         * @param deskTopicsList {@link DeskTopicsList}
         */
         void onTopicsListCompleted(DeskTopicsList deskTopicsList);
    }

    interface DeskUpdateProfileCallback extends DeskCallback {

        /**
         * <p>
         * Invoked when a logged in user profile was changed
         * </p>
         * @param customerObject {@link org.json.JSONObject}
         */
         void onProfileUpdated(JSONObject customerObject);
    }

    /**
     * <p>
     * The {@link Exception} object extends Exception class and holds the exception details
     * </p>
     */
    class DeskException extends Exception {

        /**
         * <p>
         * Variable to hold the exception error code
         * </p>
         */
        private int errorCode;
        /**
         * <p>
         * Variable to hold the exception error message
         * </p>
         */
        private String errorMsg;

        /**
         * With no arguments, errorCode stays 0 and errorMsg stays null.
         */
        public DeskException() {
        }

        /**
         * <p>
         * Initializes an instance of the Desk {@link Exception} class
         * </p>
         */
        public DeskException(String message) {
            super(message);
            // errorMsg mirrors the super message, so getErrorMsg and getMessage agree until
            // setMessage is called.
            errorMsg = message;
        }

        /**
         * <p>
         * Initializes an instance of the Desk {@link Exception} class
         * </p>
         */
        public DeskException(String message, Throwable throwable) {
            // Only the Throwable message is set here. errorMsg stays null and errorCode stays 0,
            // so getErrorMsg returns null while getMessage returns the text.
            super(message, throwable);
        }

        /**
         * <p>
         * Initializes an instance of the {@link DeskException} class
         * </p>
         */
        public DeskException(Throwable throwable) {
            // errorMsg is also left null here. getMessage follows Throwable(Throwable), giving the
            // cause's toString when the cause is non-null.
            super(throwable);
        }

        /**
         * <p>
         * Initializes an instance of the {@link DeskException} class
         * </p>
         */
        public DeskException(int code, String message) {
            // This is the only constructor that sets errorCode. Every other one leaves it at 0, so
            // 0 means no code was supplied.
            super(message);
            errorMsg = message;
            errorCode = code;
        }

        /**
         * <p>
         * Returns exception error code
         * </p>
         *
         * @return {@link Integer} exception error code
         */
        public int getErrorCode() {
            // Returns 0 unless the exception was built with the (code, message) constructor.
            return errorCode;
        }

        /**
         * <p>
         * Returns exception error message
         * </p>
         *
         * @return {@link String} exception error message
         */
        public String getErrorMsg() {
            return errorMsg;
        }

        /**
         * Changes only errorMsg. getMessage keeps the text passed to the constructor, so the two
         * can differ after this call.
         */
        public void setMessage(String message) {
            errorMsg = message;
        }
    }
}
