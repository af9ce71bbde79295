package ui.account.business;

import java.io.Serializable;

/**
 * What the business "initiate" screens hand to CreateBusinessAccountFragment (through
 * Navigator.openEnergyDetails): the same shape as ui.createaccount.NewCustomerData.
 */
public class BusinessCustomerData implements Serializable {
    public String email;
    public String phone;
    public String clientCode;
    public String eneltel;
    public boolean acknowledge;
    public boolean acceptPromo;
    public boolean acceptElectronicInvoice;
    public String userType;
}
