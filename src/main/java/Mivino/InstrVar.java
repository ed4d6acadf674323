/*
 * Stores a value under a key in the book's variables and always answers OK.
 */
package Mivino;

//Une instruction "Var"
class InstrVar extends Instruction
{
    private String cle;
    private String valeur;


    // Constructeur
    InstrVar(String c, String v)
    {
	cle=c;
	valeur=v;
    }

    
    // Exécution
    public Reponse execute(Livre livre, Page page)
    {
	livre.variables().ajoute(cle,valeur);
	return Reponse.OK;
    }
}
