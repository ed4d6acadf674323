package Mivino;

// Une instruction "Parent"
class InstrParent extends Instruction
{
    private Id id1, id2;


    // Constructeur 1
    InstrParent(int l)
    {
	id1=null;
	id2=null;
	ligne=l;
    }



    // Constructeur 2
    InstrParent(Id i, int l)
    {
	id1=null;
	id2=i;
	ligne=l;
    }


    // Constructeur 3
    InstrParent(Id i1,Id i2, int l)
    {
	id1=i1;
	id2=i2;
	ligne=l;
    }

    
    // Exécution
    public Reponse execute(Livre livre, Page page)
    {
	// On récupère les pages correspondant aux Id
	Page p1=null,p2=null;

	// Defaults: the child is the page running the instruction, the parent is the book's current
	// page.
	if (id1==null) 
	    p1=page;
	else
	    p1=livre.page(id1);
	// If either page is missing, no parent is set and OK is still returned.
	if (id2==null) 
	    p2=livre.page();
	else
	    p2=livre.page(id2);
  
	// on définit le parent désigné
	if (p1!=null && p2!=null) 
	    p1.defParent(p2);

	return Reponse.OK;
    }
  
  
    // Debug
    public boolean debug(Livre livre, Page page)
    {
	if (id1!=null)
	    if (!verifieId("Parent",id1,livre,ligne)) return false;
	if (id2!=null)
	    if (!verifieId("Parent",id2,livre,ligne)) return false;
	return true;
    }
}
