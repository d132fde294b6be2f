/*
 * Untyped list of AdCheck records. AdDataStore casts each entry back to AdCheck.
 */
package com.pp.adsystem.mobiznet;

import java.util.ArrayList;

public class AdCheckList extends ArrayList {
}
