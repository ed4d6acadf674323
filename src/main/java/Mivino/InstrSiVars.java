/*
 * Compares two named variables with each other using the stored comparison type, answering OK when
 * the test holds and QUITTE_BLOC otherwise.
 */
package Mivino;

//Une instruction "SiVars"
class InstrSiVars extends Instruction
{
    private String cle1;
    private String cle2;
    private Variables.TypeCond type;


    // Constructeur
    InstrSiVars(String c1, String c2, Variables.TypeCond t)
    {
	cle1=c1;
	cle2=c2;
	type=t;
    }

    
    // Exécution
    public Reponse execute(Livre livre, Page page)
    {
	Variables var=livre.variables();
	if (var.compareVars(cle1,cle2,type))
	    return Reponse.OK;
	return Reponse.QUITTE_BLOC;
    }
}
