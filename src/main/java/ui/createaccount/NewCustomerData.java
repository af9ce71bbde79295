package ui.createaccount;

import java.io.Serializable;

/**
 * What the personal "initiate" screens hand to CreatePersonalAccountFragment: the contact data
 * the server already accepted, the client codes of an existing client, the consents and the
 * customer type reported to analytics ("new customer" or "loyal customer").
 */
public class NewCustomerData implements Serializable {
    public String email;
    public String phone;
    public String clientCode;
    public String eneltel;
    public boolean acknowledge;
    public boolean acceptPromo;
    public boolean acceptElectronicInvoice;
    public String userType;
}
