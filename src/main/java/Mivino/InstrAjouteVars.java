package Mivino;

/**
 * Adds the book variable named var2 to the one named nom, or subtracts it, through Variables.add
 * or soustrait, as chosen by addition.
 */
class InstrAjouteVars extends Instruction {
    private String nom, var2;
    private boolean addition; // true signifie addition sinon, soustraction
    

    InstrAjouteVars(String v1, String v2, boolean b)
    {
        nom = v1;
        var2 = v2;
        addition = b;
    }
        @Override
        public Reponse execute(Livre livre, Page page)
        {
            Variables variables = livre.variables();
            if (addition) variables.add(nom, var2);
            else variables.soustrait(nom, var2);
            return Reponse.OK;
    }
}
