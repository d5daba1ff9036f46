package android.support.v7.a;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * Stand-in for the support library's AlertDialog (short name c) and its builder (c.a): a framework
 * AlertDialog that shows the builder's view.
 */
public class c extends AlertDialog {

    c(Context context) {
        super(context);
    }

    public static class a {
        private final Context context;
        private View view;

        public a(Context context) {
            this.context = context;
        }

        public a b(View view) {
            this.view = view;
            return this;
        }

        public c b() {
            c dialog = new c(context);
            dialog.setView(view);
            return dialog;
        }
    }
}
