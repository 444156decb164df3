/*
 * show tags the fragment with its simple class name, so every instance of a dialog class shares
 * one tag.
 */
package com.weltaVo.libbasecoreui.dialog;

import androidx.fragment.app.*;

public class BaseDialogFragment extends DialogFragment {
    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }
}
