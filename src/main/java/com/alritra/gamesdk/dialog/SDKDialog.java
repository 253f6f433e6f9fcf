/*
 * Declares the callback interfaces that the dialog factory attaches to its dialogs. Every
 * interface inherits Base's onClose. Two and Card take an int "which" next to the constants their
 * own interfaces declare (LEFT/RIGHT and SUBMIT/BACK). SMS adds a code request on top of Two, and
 * Fail adds nothing to One.
 */
package com.alritra.gamesdk.dialog;

import android.app.Dialog;
import android.view.View;

import com.alritra.gamesdk.event.data.PayEventData;

public class SDKDialog {
    public interface Base {
        void onClose();
    }

    public interface One extends Base {
        void onButtonClick(Dialog dialog);
    }

    public interface Two extends Base {
        public static final int LEFT = 0;
        public static final int RIGHT = 1;

        void onButtonClick(Dialog dialog, int which);
    }

    public interface Fail extends One {
    }

    public interface Selector extends Base {
        public void onSelect(Dialog dialog, View anchor);
    }

    public interface Card extends Base {
        public static final int SUBMIT = 1;
        public static final int BACK = -1;

        void onButtonClick(Dialog dialog, int which);
    }

    public interface SMS extends Two {
        void onGetCode(Dialog dialog, int paychannel);
    }

    public interface More extends Base {
        void onButtonClick(Dialog dialog, PayEventData.PayData payData);
    }
}
