/*
 * Receives parsed suggestion terms on completion, or null if none were parsed.
 */
package com.welravel.android.search;

import com.welravel.android.terms.TermsResult;

public interface SuggestListener extends ResultListener {
	void onSuggestResult(TermsResult result);
}
