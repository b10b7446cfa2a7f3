/*
 * Closes one of two dialogs on a button click; the constructor used decides which dialog is stored
 * in target and which branch of onClick runs.
 */
package app.location;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * 取消按钮的点击监听器
 */
public final class DismissClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;


    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                LocationDialogFragment locationDialogFragment = (LocationDialogFragment) target;
                Intrinsics.checkNotNullParameter(locationDialogFragment, "this$0");
                // Respects the fragment's cancelable flag: while it is false the button does
                // nothing, so a dialog that must not be closed stays open.
                if (locationDialogFragment.isCancelable()) {
                    locationDialogFragment.dismiss();
                    break;
                }
                break;
            default:
                WarningDetailDialog warningDetailDialog = (WarningDetailDialog) target;
                Intrinsics.checkNotNullParameter(warningDetailDialog, "this$0");
                // The warning dialog has no such check and closes on every click.
                warningDetailDialog.dismiss();
                break;
        }
    }

    public DismissClickListener(LocationDialogFragment locationDialogFragment) {
        this.target = locationDialogFragment;
        this.type = 0;
    }

    public DismissClickListener(WarningDetailDialog warningDetailDialog) {
        this.target = warningDetailDialog;
        this.type = 1;
    }

}
