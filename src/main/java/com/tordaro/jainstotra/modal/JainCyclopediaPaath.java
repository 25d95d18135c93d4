/*
 * A JainPaath that also carries a web address. The constructor lets JainPaath set up the entry,
 * then instantiate picks a title and URL for the given StotraType. WebViewActivity reads the
 * object back from the "paath" extra and shows its URL.
 */
package com.tordaro.jainstotra.modal;

import android.content.Context;

public class JainCyclopediaPaath extends JainPaath {
	
	private String jainCyclopeDiaUrl;
	private static final long serialVersionUID = 1L;
	
	public JainCyclopediaPaath(StotraType iType, Context ctx) 
	{
		super(iType, ctx);
		instantiate(iType, ctx);
	}
	public String getJainCyclopeDiaUrl() {
		return jainCyclopeDiaUrl;
	}
	public void setJainCyclopeDiaUrl(String jainCyclopeDiaUrl) {
		this.jainCyclopeDiaUrl = jainCyclopeDiaUrl;
	}
	
	private void instantiate(StotraType iType, Context ctx)
	{
	
		// Only the Tirthankar, Teerth places and Vaastu types get a web address, and the other
		// listed types get an empty one. Unlisted types keep a null URL and whatever title
		// JainPaath gave them, and with a null URL WebViewActivity builds no layout.
		switch (iType) {
	    case StotraTypeMaxValue:
	    	setTitle("विनयाँजलि");
        	setJainCyclopeDiaUrl("");
		    break;
	    case StotraTypeKshamasagarjiPoems:
	    	setTitle("मुनिश्री क्षमासागरजी महाराज की कविताएँ");
        	setJainCyclopeDiaUrl("");
		    break;
	    case StotraTypeJCBegin:
	    	setTitle("Jaincyclopedia");
        	setJainCyclopeDiaUrl("");
		    break;
	    case StotraTypeJCTirthankar:
	    	setTitle("जैन तीर्थंकर");
        	setJainCyclopeDiaUrl("http://jaincyclopedia.org/jain-tirthankars/");
		    break;
	    case StotraTypeJCTeerthPlaces:
	    	setTitle("जैन तीर्थस्थल");
        	setJainCyclopeDiaUrl("http://jaincyclopedia.org/category/jain-teerth-places/");
		    break;
	    case StotraTypeJCVaastu:
	    	setTitle("जैन वास्तु");
        	setJainCyclopeDiaUrl("http://jaincyclopedia.org/vastu-and-health/");
		    break;
	    case StotraTypeJCEnd:
	    	setTitle("");
        	setJainCyclopeDiaUrl("");
		    break;
		default:
		    break;
		}
	}
}
