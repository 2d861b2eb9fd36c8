package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.MaterialToolbar;
import com.pelrotix.halo.R;

/**
 * Binds the ConnecT firmware details screen (fragment_connect_firmware_details): its toolbar, the
 * board versions and the modem section with its values.
 */
public final class ModemDetailsBinding {
    public final MaterialToolbar firmwareToolbar;
    public final TextView currentOsText;
    public final TextView bootloaderVersionText;
    public final LinearLayout modemDetailsLayout;
    public final TextView modemFirmwareText;
    public final TextView providerText;
    public final TextView apnText;
    public final TextView iccidText;
    public final TextView imeiText;
    public final TextView imsiText;

    private ModemDetailsBinding(View root) {
        firmwareToolbar = find(root, R.id.tbFirmwareDetails);
        currentOsText = find(root, R.id.tvCurrentOS);
        bootloaderVersionText = find(root, R.id.tvBootloaderVer);
        modemDetailsLayout = find(root, R.id.llModemDetails);
        modemFirmwareText = find(root, R.id.tvModemFirmware);
        providerText = find(root, R.id.tvProvider);
        apnText = find(root, R.id.tvAPN);
        iccidText = find(root, R.id.tvICCID);
        imeiText = find(root, R.id.tvIMEI);
        imsiText = find(root, R.id.tvIMSI);
    }

    private static <T extends View> T find(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    @NonNull
    public static ModemDetailsBinding bind(@NonNull View rootView) {
        return new ModemDetailsBinding(rootView);
    }
}
