package com.zoho.deskportalsdk.android.network;

/**
 * For the status field: which status type (open, on hold, closed) a status value belongs to. The
 * SDK reads none of it.
 */
public class DeskStatusMappingResponse {
}
