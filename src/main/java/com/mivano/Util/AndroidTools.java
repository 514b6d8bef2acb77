/*
 * Shows simple alert dialogs from any thread by posting them to the given activity's UI thread.
 * One is a message with a single OK button. The other is an exit prompt whose Yes button finishes
 * the activity and then ends the process with System.exit(0); its No button only dismisses.
 */
package com.mivano.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class AndroidTools {
	
	public static void showTip( final String msg, final Activity act)
    {
		act.runOnUiThread(new Runnable() {
			public void run()
	        {
		        new AlertDialog.Builder(act)  
		          .setMessage(msg)
		          .setPositiveButton("OK", null)
		          .show();
	        }
		});
    }
    
    public static void ExitGame(final Activity act)
    {
    	// Uses the default prompt text "Quit Game".
    	ExitGame(act, "Quit Game");
    }
    
    public static void ExitGame(final Activity act, final String msg)
    {
    	act.runOnUiThread(new Runnable() {
			public void run()
	        {
				new AlertDialog.Builder(act)  
				.setMessage(msg)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener(){   
		            public void onClick(DialogInterface dialog, int which) {
		            	act.finish();
		            	System.exit(0);
		            }})    
		        .setNegativeButton("No", null)
		        .show();
	        }
		});
    }

}
