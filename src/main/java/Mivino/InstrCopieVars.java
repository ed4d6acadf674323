package Mivino;

// Une instruction "copieVars"
class InstrCopieVars extends Instruction
{
    private String source; // Nom de la variable à copier
    private String cible;   // Nom de la variable dans laquelle on copie 

    // Constructeur
    InstrCopieVars(String s1, String s2)
    {
	source=s1;
	cible=s2;
    }

    // Exécution
    public Reponse execute(Livre livre, Page page)
    {
	Variables var=livre.variables();
	// Both operands are variable names, looked up in the book's variables when this runs.
	var.copie(source,cible);
	return Reponse.OK;
    }
}
