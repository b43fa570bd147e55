package com.welravel.android.skyplus.shared.guide;

import java.util.ArrayList;

/**
 * Details of 'what's on' programmes
 * 
 */
public final class ProgrammeSchedule {

	private final ArrayList<Slot> slots;

	/**
	 * Default constructor
	 */
	public ProgrammeSchedule() {
		// Always exactly three slots, indexed NOW 0, NEXT 1, LATER 2.
		this.slots = new ArrayList<Slot>();
		this.slots.add(new Slot());
		this.slots.add(new Slot());
		this.slots.add(new Slot());
	}

	private Slot slotFor(TimeSlot timeSlot) {
		Slot slot = null;
		// A null timeSlot throws NullPointerException here; for the three constants a slot is
		// always found.
		switch (timeSlot) {
		case NOW:
			slot = this.slots.get(0);
			break;
		case NEXT:
			slot = this.slots.get(1);
			break;
		case LATER:
			slot = this.slots.get(2);
			break;
		}
		return slot;
	}

	public final long getStartTime(TimeSlot slot) {
		Slot slotFor = slotFor(slot);
		// -1 only for an unmatched slot; a slot never given a start time returns 0.
		return slotFor != null ? slotFor.getStartTime() : -1L;
	}

	public final Slot getSlot(int slot) {
		// Returns null outside 0..2 instead of throwing.
		return slot >= 0 && slot <= this.slots.size() - 1 ? this.slots
				.get(slot) : null;
	}

	/**
	 * Get the synopsis of this programme, may be null.
	 * 
	 * @param slot
	 *            TimeSlot constant
	 * 
	 * @return the synopsis or null if not known.
	 */
	public final String getSynopsis(TimeSlot slot) {
		Slot slotFor = slotFor(slot);
		return slotFor != null ? slotFor.getSynopsis() : null;
	}

	/**
	 * Get the title of this programme, may be null.
	 * 
	 * @param slot
	 *            TimeSlot constant
	 * 
	 * @return the title or null if not known or slot is invalid.
	 */
	public final String getTitle(TimeSlot slot) {
		Slot slotFor = slotFor(slot);
		if (slotFor != null) {
			return slotFor.getTitle();
		}
		return null;
	}

	/**
	 * @param slot
	 *            TimeSlot constant
	 * @return rating or null if slot is invalid.
	 */
	public final String getRating(TimeSlot slot) {
		Slot slotFor = slotFor(slot);
		if (slotFor != null) {
			// An unset rating is 0, so a valid slot yields "0" rather than null.
			int rating = slotFor.getRating();
			return Integer.toString(rating);
		}
		return null;
	}
}
