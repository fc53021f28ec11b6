/*
 * Displays a message as a long-duration toast that uses a custom layout instead of the default
 * toast view. The activity is needed to inflate that layout and look up its root view.
 */
package global;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.kapsun.R;

public class DialogueManager {
    public static void showDialogue(Activity myAct,String msg){
        try {
            LayoutInflater inflater = myAct.getLayoutInflater();
            View layout = inflater.inflate(R.layout.toast,(ViewGroup) myAct.findViewById(R.id.toast_layout_root));

            TextView text = (TextView) layout.findViewById(R.id.text);
            text.setText(msg);

            Toast toast = new Toast(myAct.getApplicationContext());
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

}
