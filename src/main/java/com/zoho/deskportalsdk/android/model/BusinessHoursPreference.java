package com.zoho.deskportalsdk.android.model;

/**
 * The portal's business hours, part of the portal config. The SDK reads none of it.
 */
public class BusinessHoursPreference {
}
