/*
 * Maps service kind codes to named constants, each carrying the integer code it was declared with.
 */
package com.welravel.android.skyplus.component.stb.planner.events;

public enum ServiceType {
    Service_Undefined(0x00),
    Service_DigitalTV(0x01),
    Service_DigitalRadio(0x02),
    Service_Teletext(0x03),
    Service_NVOD_Reference(0x04),
    Service_NVOD_Timeshift(0x05),
    Service_Mosiac(0x06),
    Service_PAL(0x07),
    Service_SECAM(0x08),
    Service_D_D2_MAC(0x09),
    Service_FM(0x0a),
    Service_NTSC(0x0b),
    Service_DataBroadcast(0x0c),
    Service_RCS_MAP(0x0d),
    Service_RCS_FLS(0x0e),
    Service_DVB_MHP(0x0f),
    Service_HD_DigitalTV(0x10),
    Service_HD_NVOD_Timeshift(0x11),
    Service_HD_NVOD_Reference(0x12),
    Service_HD_NVOD_Child(0x13),
    Service_Pure_Interactive(0x14),
    Service_Generic_Interactive(0x15),
    Service_EPG_Data(0x16),
    Service_MH_Data(0x17),
    Service_MH_Child(0x18);

    private final int code;

    ServiceType(final int code) {
        this.code = code;
    }

    /**
     * Scans values() in declaration order; any code not in the table, such as a negative one,
     * yields Service_Undefined rather than null.
     */
    public static ServiceType fromCode(final int code) {
        for (final ServiceType value : ServiceType.values()) {
            if (value.getCode() == code) {
                return value;
            }
        }

        return Service_Undefined;
    }

    public int getCode() {
        return code;
    }
}
