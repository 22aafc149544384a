/*
 * Declares an activity with no members; everything comes from BaseActivity.
 */
package com.teltera.qdcpos.ui.activities;

public class TestWebViewActivity extends BaseActivity {
}
