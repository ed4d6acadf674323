/*
 * Sets the defToujoursCmd flag on a page: the page passed to execute when no id is given,
 * otherwise the page looked up by id.
 */
package Mivino;

// Une instruction "ToujoursCmd"
class InstrToujoursCmd extends Instruction
{
    private boolean vrai;
    private Id id;


    // Constructeur 1
    InstrToujoursCmd(boolean b, int l)
    {
	vrai=b;
	ligne=l;
    }


    // Constructeur 2
    InstrToujoursCmd(Id i,boolean b, int l)
    {
	ligne=l;
	vrai=b;
	id=i;
    }


    // Exécution
    public Reponse execute(Livre livre, Page page)
    {
	Page p=(id==null?page:livre.page(id));
	// A missing page is ignored at run time; only debug flags an id with no page.
	if (p!=null)
	    p.defToujoursCmd(vrai);
	return Reponse.OK;
    }



    // Debug
    public boolean debug(Livre livre, Page page)
    {
	if (id==null) return true;
	return verifieId("ToujoursCmd",id,livre,ligne);
    }
}
