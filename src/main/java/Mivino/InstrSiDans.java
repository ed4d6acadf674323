package Mivino;

//Une instruction "SiDans"
class InstrSiDans extends Instruction
{
    // L'id de la page pour laquelle on veut tester si on est dedans
    private Id id;

    // Faux si on teste si la page n'est pas dedans
    private boolean vrai;

    
    // Constructeur 1
    InstrSiDans(Id i, int l, boolean b)
    {
	id=i; ligne=l;vrai=b;
    }


    // Constructeur 2
    InstrSiDans(int l,boolean b)
    {
	id=null; ligne=l;vrai=b;
    }

    
    // Exécution
    public Reponse execute(Livre livre, Page page)
    {
	// On commence par récupérer la page correspondant à l'id
	Page p;
	// Without an id, the comparison is with the book's current page; passes when identity matches
	// vrai, otherwise quits the block.
	if (id==null) p=livre.page();
	else {
	    p=livre.page(id);
	}
      
	// On teste si on est dedans
	if (!((page==p) ^ vrai)) return Reponse.OK;
	return Reponse.QUITTE_BLOC;
    }


    // Debug
    public boolean debug(Livre livre, Page page)
    {
	if (id==null) return true;
	return verifieId("SiDans/SI!Dans",id,livre,ligne);
    }
}
