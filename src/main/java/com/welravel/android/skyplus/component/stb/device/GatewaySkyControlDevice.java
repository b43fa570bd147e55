/*
 * A device type that keeps none of its services, because addComponent ignores every one.
 */
package com.welravel.android.skyplus.component.stb.device;

import com.welravel.android.skyplus.component.stb.service.UpnpService;

public final class GatewaySkyControlDevice extends StbDevice {
    @Override
    public final void addComponent(UpnpService component) {
    }
}
