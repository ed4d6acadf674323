package Mivino;

/**
 * Adds a value given as text to the book variable called nom, or subtracts it, through
 * Variables.addValeur or soustraitValeur, as chosen by addition.
 */
class InstrAjouteVar extends Instruction {
    private String nom, valeur;
    private boolean addition; // true signifie addition sinon, soustraction
    

    InstrAjouteVar(String v1, String v2, boolean b)
    {
        nom = v1;
        valeur = v2;
        addition = b;
    }
        @Override
        public Reponse execute(Livre livre, Page page)
        {
            Variables variables = livre.variables();
            if (addition) variables.addValeur(nom, valeur);
            else variables.soustraitValeur(nom, valeur);
            return Reponse.OK;
    }
}
