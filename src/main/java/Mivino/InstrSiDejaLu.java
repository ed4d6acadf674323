package Mivino;

//Une instruction "SiDejaLu"
class InstrSiDejaLu extends Instruction
{
    // L'id de la page pour laquelle on veut tester le dejaLu
    private Id id;

    // Faux si on teste si la page n'est pas dejaLu
    private boolean vrai;

    
    // Constructeur 1
    InstrSiDejaLu(int l,boolean c)
    {
	id=null; ligne=l;vrai=c;
    }

    // Constructeur 2
    InstrSiDejaLu(Id i, int l,boolean c)
    {
	ligne=l;id=i;vrai=c;
    }

    
    // Exécution
    public Reponse execute(Livre livre, Page page)
    {
	Page p;
	// Without an id, tests the page running the instruction.
	if (id==null) p=page;
	else
	    p=livre.page(id);
	// A missing page quits the block for both the positive and the negated test.
	if (p==null || (p.dejaLu() ^ vrai)) return Reponse.QUITTE_BLOC;
	return Reponse.OK;
    }


    // Debug
    public boolean debug(Livre livre, Page page)
    {
	if (id==null) return true;
	return verifieId("SiDejaLu/Si!DejaLu",id,livre,ligne);
    }
}
