/*
 * Stand-in for SalesIQ's com.zoho.commons.ChatComponent (the live chat SDK is not served by any
 * registry): the chat parts whose visibility can be set.
 */
package com.zoho.commons;

public enum ChatComponent {
    Operator_Image
}
