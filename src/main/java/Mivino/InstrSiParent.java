package Mivino;

// Une instruction "SiParent"
class InstrSiParent extends Instruction
{
    private Id id1, id2;

  // Faux pour tester la négation
  private boolean vrai;


  // Constructeur 1
  InstrSiParent(int l,boolean c)
  {
    ligne=l;
    id1=null;
    id2=null;
    vrai=c;
  }


  // Constructeur 2
  InstrSiParent(Id i, int l, boolean c)
  {
    ligne=l;
    id1=null;
    id2=i;
    vrai=c;
  }

  InstrSiParent(Id i1, Id i2, int l, boolean c)
  {
    ligne=l;
    id1=i1;
    id2=i2;
    vrai=c;
  }
  
  
    // Exécution
    public Reponse execute(Livre livre, Page page)
    {
	// On commence par récupérer les pages correspondant aux id
	Page p1=null, p2=null;

	// Same defaults as Parent: the child is the executing page, the expected parent the current
	// page.
	if (id1==null) 
	    p1=page;
	else
	    p1=livre.page(id1);
	if (id2==null) 
	    p2=livre.page();
	else
	    p2=livre.page(id2);

	
	// On compare le parent de la première page avec la seconde
	if (p1!=null && p2!=null) {
	    // Parents are compared by identity; a missing page quits the block, even for the negated
	    // test.
	    if ((p1.parent()!=p2) ^ vrai) return Reponse.OK;
	}
	return Reponse.QUITTE_BLOC;
    }
  
  
    // Debug
    public boolean debug(Livre livre, Page page)
    {
	if (id1!=null) 
	    if (!verifieId("SiParent/Si!Parent",id1,livre,ligne)) return false;
	if (id2!=null) 
	    return verifieId("SiParent/Si!Parent",id2,livre,ligne);
	return true;
    }
}
