package Mivino;

//Une instruction "SiVientDe"
class InstrSiVientDe extends Instruction
{
    // L'id de la page dont il faut vérifier si on vient
    private Id id;

    // Faux pour tester la négation (i.e. pas SiVientDe)
    private boolean vrai;
    

    // Constructeur
    InstrSiVientDe(Id id1, int l, boolean b)
    {
	id=id1; ligne=l;vrai=b;
    }

    
    // Exécution
    public Reponse execute(Livre livre, Page page)
    {
	Page p=livre.page(id);
	    
	// The previous page is compared by identity; a missing page quits the block, even for
	// Si!VientDe.
	if (p==null || (livre.pagePrecedente()==p) ^ vrai) return Reponse.QUITTE_BLOC;
	return Reponse.OK;
    }


    // Debug
    public boolean debug(Livre livre, Page page)
    {
	return verifieId("SiVientDe/Si!VientDe",id,livre,ligne);
    }
}
