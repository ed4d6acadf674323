package Mivino;

//Une instruction "SiPageActive"
class InstrSiActive extends Instruction
{
    // L'id de la page pour laquelle on veut tester l'"active"
    private Id id;

    // Faux si on teste si la page n'est pas active
    private boolean vrai;

    
    // Constructeur
    InstrSiActive(Id i, int l, boolean c)
    {
	id=i;
	ligne=l;
	vrai=c;
    }

    
    // Exécution
    public Reponse execute(Livre livre, Page page)
    {
	Page p=livre.page(id);
	// XOR with vrai: SiActive passes on an active page, Si!Active on an inactive one; a missing
	// page always quits the block.
	if (p==null || (p.active() ^ vrai)) return Reponse.QUITTE_BLOC;
	return Reponse.OK;
    }

    
    // Debug
    public boolean debug(Livre livre, Page page)
    {
	if (id==null) return true;
	return verifieId("SiActive/Si!Active",id,livre,ligne);
    }
}
