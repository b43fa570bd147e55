/*
 * Holds a user's account profile in the nested shape the central-service response is read into: a
 * party id, an entitlement group and contact details, plus an OAuth token that can be replaced
 * later. The flat constructor builds the nesting, and the getters read values back through it.
 * Equality and hashing cover all four parts, the token included. Each nested class compares its
 * own fields and treats null as equal to null.
 */
package com.welravel.android.skyplus.accountmanager.centralservices;

import java.util.List;

@SuppressWarnings("UnusedDeclaration")
public class SkyAccount {

    private final CentralServiceID id;

    private final Entitlement entitlement;

    private final Details details;

    /**
     * This is the only mutable field. Because equals and hashCode include it, calling
     * setOAuthToken changes the hash. An account held in a HashSet or used as a map key would then
     * no longer be found.
     */
    private String oAuthToken;

    /**
     * Builds all three nested objects itself, so id, entitlement and details are non-null when
     * this constructor is used; the values inside them may be null.
     */
    public SkyAccount(String oAuthToken, String partyId, String bouquet, String subBouquet, List<String> entitlements, String email) {
        this.oAuthToken = oAuthToken;
        this.id = new CentralServiceID(partyId);
        this.entitlement = new Entitlement(entitlements, bouquet, subBouquet);
        this.details = new Details(new Contact(email));
    }

    public String getBouquet() {
        return entitlement.bouquet;
    }

    public String getEmail() {
        return details.contact.email;
    }

    /**
     * Returns the list passed to the constructor, not a copy. Changes made through it show in this
     * account and in its equality.
     */
    public List<String> getEntitlements() {
        return entitlement.entitlements;
    }

    public String getOAuthToken() {
        return oAuthToken;
    }

    public String getPartyId() {
        return id.partyid;
    }

    public String getSubBouquet() {
        return entitlement.subBouquet;
    }

    public void setOAuthToken(String oAuthToken) {
        this.oAuthToken = oAuthToken;
    }

    /**
     * Compares details, entitlement and id first, then the token, where null equals null. The
     * three nested parts are dereferenced without null checks, so they rely on having been built
     * by the constructor.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        SkyAccount that = (SkyAccount) o;

        if (!details.equals(that.details))
            return false;
        if (!entitlement.equals(that.entitlement))
            return false;
        if (!id.equals(that.id))
            return false;
        if (oAuthToken != null ? !oAuthToken.equals(that.oAuthToken) : that.oAuthToken != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the parts in the order id, entitlement, details, token, multiplying by 31
        // between steps. Equal accounts always get equal hashes because both methods use the same
        // four parts. A null token adds 0 in the last step.
        int result = id.hashCode();
        result = 31 * result + entitlement.hashCode();
        result = 31 * result + details.hashCode();
        result = 31 * result + (oAuthToken != null ? oAuthToken.hashCode() : 0);
        return result;
    }

    @SuppressWarnings("UnusedDeclaration")
    class CentralServiceID {
        final String partyid;

        CentralServiceID(String partyId) {
            this.partyid = partyId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;

            CentralServiceID that = (CentralServiceID) o;

            if (partyid != null ? !partyid.equals(that.partyid) : that.partyid != null)
                return false;

            return true;
        }

        @Override
        public int hashCode() {
            return partyid != null ? partyid.hashCode() : 0;
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    class Entitlement {
        final List<String> entitlements;
        final String bouquet;
        final String subBouquet;

        Entitlement(List<String> entitlements, String bouquet, String subBouquet) {
            this.entitlements = entitlements;
            this.bouquet = bouquet;
            this.subBouquet = subBouquet;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;

            Entitlement that = (Entitlement) o;

            if (bouquet != null ? !bouquet.equals(that.bouquet) : that.bouquet != null)
                return false;
            if (entitlements != null ? !entitlements.equals(that.entitlements) : that.entitlements != null)
                return false;
            if (subBouquet != null ? !subBouquet.equals(that.subBouquet) : that.subBouquet != null)
                return false;

            return true;
        }

        @Override
        public int hashCode() {
            // Example: with a null list, bouquet and sub-bouquet, every step adds 0, so the result
            // is 0.
            int result = entitlements != null ? entitlements.hashCode() : 0;
            result = 31 * result + (bouquet != null ? bouquet.hashCode() : 0);
            result = 31 * result + (subBouquet != null ? subBouquet.hashCode() : 0);
            return result;
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    class Details {
        final Contact contact;

        Details(Contact contact) {
            this.contact = contact;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;

            Details details = (Details) o;

            if (contact != null ? !contact.equals(details.contact) : details.contact != null)
                return false;

            return true;
        }

        @Override
        public int hashCode() {
            return contact != null ? contact.hashCode() : 0;
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    class Contact {
        final String email;

        Contact(String email) {
            this.email = email;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;

            Contact contact = (Contact) o;

            if (email != null ? !email.equals(contact.email) : contact.email != null)
                return false;

            return true;
        }

        @Override
        public int hashCode() {
            return email != null ? email.hashCode() : 0;
        }
    }
}
