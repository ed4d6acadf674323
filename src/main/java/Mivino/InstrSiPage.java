package Mivino;

// Une instruction "SiPage"
class InstrSiPage extends Instruction
{
    // L'id de la page pour laquelle on veut tester si elle est en cours
    private Id id;

    // Faux si on teste si la page n'est pas en cours
    private boolean vrai;

    
    // Constructeur 1
    InstrSiPage(int l, boolean c)
    {
	id=null;
	ligne=l;
	vrai=c;
    }

    
    // Constructeur 2
    InstrSiPage(Id i, int l, boolean c)
    {
	ligne=l;
	id=i;
	vrai=c;
    }

    
    // Exécution
    public Reponse execute(Livre livre, Page page)
    {
	Page p;

	// Without an id, tests whether the executing page is the current page.
	if (id==null) p=page;
	else
	    p=livre.page(id);
	// Passes when the page is current (or is not, for Si!Page); a missing page always quits.
	if (p!=null && (livre.page()!=p) ^ vrai) return Reponse.OK;
	return Reponse.QUITTE_BLOC;
    }

    
    // Debug
    public boolean debug(Livre livre, Page page)
    {
	if (id==null) return true;
	return verifieId("SiPage/Si!Page",id,livre,ligne);
    }
}
