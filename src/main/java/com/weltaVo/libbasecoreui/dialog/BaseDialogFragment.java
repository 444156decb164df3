package com.weltaVo.libbasecoreui.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class BaseDialogFragment extends DialogFragment {
    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }
}
