package com.welravel.tvservices.datatypes;

public enum RecordAvailability {
	/**<
	 * Information on remote record availability for this event is not known
	 */
	EPG_REMOTE_RECORD_AVAILABILITY_UNKNOWN,
	/**<
	 * The event is not recordable
	 */
	EPG_REMOTE_RECORD_AVAILABILITY_NOT_RECORDABLE,
	/**<
	 * The event is recordable
	 */
	EPG_REMOTE_RECORD_AVAILABILITY_RECORDABLE,
	/**<
	 * The event is series linkable
	 */
	EPG_REMOTE_RECORD_AVAILABILITY_SERIES_LINKABLE,
	/**<
	 * The event is a pay per view event
	 */
	EPG_REMOTE_RECORD_AVAILABILITY_PPV,
	/**< 
	 * The event does not have the remote record availability field set
	 */
	EPG_REMOTE_RECORD_AVAILABILITY_NOT_SET;
	
	/**
	 * A null code gives NOT_SET. Any other code that is not N, R, S or P, including an empty
	 * string, gives UNKNOWN. Matching ignores case, so "r" gives RECORDABLE.
	 */
	public static RecordAvailability fromCode(String code) {
		RecordAvailability val = EPG_REMOTE_RECORD_AVAILABILITY_NOT_SET;
		
		if (code != null) {
			val = EPG_REMOTE_RECORD_AVAILABILITY_UNKNOWN;
			
			if (code.equalsIgnoreCase("N")) {
				val = EPG_REMOTE_RECORD_AVAILABILITY_NOT_RECORDABLE;		
			} else if (code.equalsIgnoreCase("R")) {
				val = EPG_REMOTE_RECORD_AVAILABILITY_RECORDABLE;
			} else if (code.equalsIgnoreCase("S")) {
				val = EPG_REMOTE_RECORD_AVAILABILITY_SERIES_LINKABLE;
			} else if (code.equalsIgnoreCase("P")) {
				val = EPG_REMOTE_RECORD_AVAILABILITY_PPV;
			}
		}
		
		return val; 
	}
}
