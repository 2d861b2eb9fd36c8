/*
 * Groups two buttons and one image view, passed to the constructor, into final fields, so a
 * binding always refers to the same three views.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;

public final class ButtonsBinding {

    public final Button resetButton;

    public final Button qrCodeBtn;

    public final ImageView switchQrScannerButton;

    public ButtonsBinding(Button resetButton, Button qrCodeBtn, ImageView switchQrScannerButton) {
        this.resetButton = resetButton;
        this.qrCodeBtn = qrCodeBtn;
        this.switchQrScannerButton = switchQrScannerButton;
    }

}
