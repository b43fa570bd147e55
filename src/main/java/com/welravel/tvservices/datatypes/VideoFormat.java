package com.welravel.tvservices.datatypes;

/**
 * NOT_SET means no value was given. UNKNOWN means a value that is neither SD nor HD.
 */
public enum VideoFormat {
	/**< The video format is not set */
    EPG_PROGRAM_VIDEO_NOT_SET,
    /**< The video format is standard definition */
    EPG_PROGRAM_VIDEO_SD,
    /**< The video format is high definition */
    EPG_PROGRAM_VIDEO_HD,
    /**< The video format is unknown */
    EPG_PROGRAM_VIDEO_UNKNOWN;
}
