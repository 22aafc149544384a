/*
 * Shows a progress dialog that cannot be cancelled and displays one message in a custom style. The
 * message is saved in the constructor and put into the layout's title view in onCreate, because
 * the layout is only inflated there.
 */
package com.teltera.qdcpos.components;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.teltera.qdcpos.R;

public class CustomProgressDialog extends  Dialog
{
	private String Message = "";
	
	public CustomProgressDialog(Context context,String message) 
	{
		super(context, R.style.styleCustDlg);
        Message=message;
        setTitle("");
        // Back presses and outside taps cannot close it, so the code that shows it must also
        // dismiss it.
        setCancelable(false);

    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.progressdlg);
		TextView txtViewData = (TextView)findViewById(R.id.progressdlg_TXT_title);
		txtViewData.setText(Message);
	}
}
