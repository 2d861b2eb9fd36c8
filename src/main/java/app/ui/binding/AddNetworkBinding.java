package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.pelrotix.halo.R;
import com.pelrotix.halo.ui.views.RoundedInputView;
import com.pelrotix.halo.ui.views.RoundedSelectView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the add-network screen. The fields keep only the buttons, inputs, selects and toolbar. The
 * info and advanced-option views are still required by bind() but are not kept.
 */
public final class AddNetworkBinding implements ViewBinding {
    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final RoundedInputView networkNameInput;

    @NonNull
    public final RoundedInputView passwordInput;

    @NonNull
    public final RoundedSelectView hiddenNetworkSelect;

    @NonNull
    public final RoundedSelectView securitySelect;

    @NonNull
    public final MaterialToolbar toolbar;

    public AddNetworkBinding(@NonNull Button cancelButton,
            @NonNull Button saveButton, @NonNull RoundedInputView networkNameInput,
            @NonNull RoundedInputView passwordInput,
            @NonNull RoundedSelectView hiddenNetworkSelect,
            @NonNull RoundedSelectView securitySelect, @NonNull MaterialToolbar toolbar) {
        this.cancelButton = cancelButton;
        this.saveButton = saveButton;
        this.networkNameInput = networkNameInput;
        this.passwordInput = passwordInput;
        this.hiddenNetworkSelect = hiddenNetworkSelect;
        this.securitySelect = securitySelect;
        this.toolbar = toolbar;
    }

    @NonNull
    public static AddNetworkBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in a fixed order and id tracks the current one. The error therefore
            // names the first missing view. For example, it reports rivPassword when the name
            // input exists but the password input does not.
            id = R.id.btnCancelNetwork;
            Button cancelButton = ViewBindings.findChildViewById(rootView, R.id.btnCancelNetwork);
            if (cancelButton != null) {
                id = R.id.btnSaveNetwork;
                Button saveButton = ViewBindings.findChildViewById(rootView, R.id.btnSaveNetwork);
                if (saveButton != null) {
                    // Checked for presence only. The view is discarded once found.
                    id = R.id.ivInfoSection;
                    ImageView infoSection = ViewBindings.findChildViewById(rootView, R.id.ivInfoSection);
                    if (infoSection != null) {
                        // Required like the inputs, though no field holds it.
                        id = R.id.llAddNetworkAdvancedOptions;
                        LinearLayout advancedOptions = ViewBindings.findChildViewById(rootView, R.id.llAddNetworkAdvancedOptions);
                        if (advancedOptions != null) {
                            id = R.id.rivNetworkName;
                            RoundedInputView networkNameInput = ViewBindings.findChildViewById(rootView, R.id.rivNetworkName);
                            if (networkNameInput != null) {
                                id = R.id.rivPassword;
                                RoundedInputView passwordInput = ViewBindings.findChildViewById(rootView, R.id.rivPassword);
                                if (passwordInput != null) {
                                    id = R.id.rsvHiddenNetwork;
                                    RoundedSelectView hiddenNetworkSelect = ViewBindings.findChildViewById(rootView, R.id.rsvHiddenNetwork);
                                    if (hiddenNetworkSelect != null) {
                                        id = R.id.rsvSecurity;
                                        RoundedSelectView securitySelect = ViewBindings.findChildViewById(rootView, R.id.rsvSecurity);
                                        if (securitySelect != null) {
                                            id = R.id.tbHubAddNetwork;
                                            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.tbHubAddNetwork);
                                            if (toolbar != null) {
                                                // This label and the three info texts below are
                                                // required too. Dropping any of them from the layout
                                                // makes bind() throw.
                                                id = R.id.tvAddNetworkAdvanced;
                                                TextView addNetworkAdvanced = ViewBindings.findChildViewById(rootView, R.id.tvAddNetworkAdvanced);
                                                if (addNetworkAdvanced != null) {
                                                    id = R.id.tvInfoSection1;
                                                    TextView infoSection1 = ViewBindings.findChildViewById(rootView, R.id.tvInfoSection1);
                                                    if (infoSection1 != null) {
                                                        id = R.id.tvInfoSection2;
                                                        TextView infoSection2 = ViewBindings.findChildViewById(rootView, R.id.tvInfoSection2);
                                                        if (infoSection2 != null) {
                                                            id = R.id.tvInfoSection3;
                                                            TextView infoSection3 = ViewBindings.findChildViewById(rootView, R.id.tvInfoSection3);
                                                            if (infoSection3 != null) {
                                                                // The root must be a ConstraintLayout.
                                                                ConstraintLayout layoutRoot = (ConstraintLayout) rootView;
                                                                // The root cast comes after every lookup, so a
                                                                // missing view is reported before a wrong root type.
                                                                return new AddNetworkBinding(cancelButton, saveButton, networkNameInput, passwordInput, hiddenNetworkSelect, securitySelect, toolbar);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup returned null.
            break missingId;
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
