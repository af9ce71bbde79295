package ui.account.business;

import ui.createaccount.NewCustomerData;

/**
 * What the business "initiate" screens hand to CreateBusinessAccountFragment (through
 * Navigator.openEnergyDetails): the same fields as ui.createaccount.NewCustomerData.
 */
public class BusinessCustomerData extends NewCustomerData {
}
