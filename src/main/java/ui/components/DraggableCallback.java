/*
 * Forwards each drag delta received through m_2 to the onDelta function of a
 * DeviceErrorOkListener.
 */
package ui.components;

import app.coroutine.m_2;

public final class DraggableCallback implements m_2 {

    public final DeviceErrorOkListener callback;

    public DraggableCallback(DeviceErrorOkListener callback) {
        this.callback = callback;
    }

    @Override
    public final void a(float dragDelta) {
        callback.onDelta.invoke(dragDelta);
    }
}
