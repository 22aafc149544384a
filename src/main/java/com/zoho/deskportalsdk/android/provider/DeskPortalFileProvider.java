/*
 * Empty subclass of the support library FileProvider, so all of its behaviour is inherited.
 */
package com.zoho.deskportalsdk.android.provider;

import android.support.v4.content.FileProvider;

public class DeskPortalFileProvider extends FileProvider {
}
