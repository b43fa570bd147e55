/*
 * Maps an integer audio index to an AudioType constant. Indexes 0 to 3 give mono, simple stereo,
 * surround and digital surround, and any larger index gives UNKNOWN. A negative index leaves
 * NOT_SET.
 */
package com.welravel.tvservices.datatypes;

public enum AudioType {
    EPG_PROGRAM_AUDIO_MONO, EPG_PROGRAM_AUDIO_SIMPLE_STEREO, EPG_PROGRAM_AUDIO_SURROUND_SOUND,
    EPG_PROGRAM_AUDIO_DIGITAL_SURROUND_SOUND, EPG_PROGRAM_AUDIO_UNKNOWN, EPG_PROGRAM_AUDIO_NOT_SET;

    public static AudioType fromIndex(int i) {
        AudioType audioType = EPG_PROGRAM_AUDIO_NOT_SET;
        // A negative value, such as the -1 default that EpgProgram passes when no index is read,
        // skips the switch and stays NOT_SET. For example, 7 reaches default and becomes UNKNOWN.
        if (i >= 0) {
            switch (i) {
                case 0:
                    audioType = EPG_PROGRAM_AUDIO_MONO;
                    break;
                case 1:
                    audioType = EPG_PROGRAM_AUDIO_SIMPLE_STEREO;
                    break;
                case 2:
                    audioType = EPG_PROGRAM_AUDIO_SURROUND_SOUND;
                    break;
                case 3:
                    audioType = EPG_PROGRAM_AUDIO_DIGITAL_SURROUND_SOUND;
                    break;
                default:
                    audioType = EPG_PROGRAM_AUDIO_UNKNOWN;
            }
        }
        return audioType;
    }
}
