/*
 * Compares a named variable with a literal value using the stored comparison type, answering OK
 * when the test holds and QUITTE_BLOC otherwise.
 */
package Mivino;

//Une instruction "SiVar"
class InstrSiVar extends Instruction
{
    private String cle;
    private String valeur;
    private Variables.TypeCond type;


    // Constructeur
    InstrSiVar(String c, String v, Variables.TypeCond t)
    {
	cle=c;
	valeur=v;
	type=t;
    }

    
    // Exécution
    public Reponse execute(Livre livre, Page page)
    {
	Variables var=livre.variables();
	if (var.compare(cle,valeur,type))
	    return Reponse.OK;
	return Reponse.QUITTE_BLOC;
    }
}
