package Mivino;

import java.util.LinkedList;

// Une instruction "execute"
class InstrExecute extends Instruction
{
    private String bloc;

    
    // Constructeur
    InstrExecute(String s, int l)
    {
	bloc=s;
	ligne=l;
    }


    // Exécution
    public Reponse execute(Livre livre, Page page)
    {
	LinkedList<Bloc> blocs=livre.listeBlocs();

	// On boucle sur les blocs
	for (Bloc b:blocs) {
	    // Every block with a matching id runs, in list order; their responses are ignored and OK
	    // is returned.
	    if (b.id().est(bloc)) {
		b.execute(livre,page);
	    }
	}
   
	return Reponse.OK;
    }

    /**
     * Only checks that some block has this name; at run time an unknown name does nothing.
     */
    public boolean debug(Livre livre, Page page)
    {
	LinkedList<Bloc> blocs=livre.listeBlocs();

	// On boucle sur les blocs
	for (Bloc b:blocs) {
	    if (b.id().est(bloc)) {
		return true;
	    }
	}
	
	Erreur.erreur("Bloc inexistant:"+bloc,ligne);
	return false;
    }
}
