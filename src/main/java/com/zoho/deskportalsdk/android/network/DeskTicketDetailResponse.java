package com.zoho.deskportalsdk.android.network;

/**
 * One ticket with its details, as the server sends it for a single ticket.
 */
public class DeskTicketDetailResponse extends DeskTicketResponse {
}
