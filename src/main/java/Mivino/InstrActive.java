package Mivino;

/**
 * Sets the active flag of the current page, or of the page named by its Id. At run time an Id
 * naming no page does nothing; debug passes a named Id and its line number to verifieId.
 */
class InstrActive extends Instruction {
    private Id id;
    private boolean etat;  // true = active / false = desactive
    InstrActive(boolean b, int l)
    {
        id = null;
        etat = b;
        ligne = l;
    }
    
    InstrActive(Id i, boolean b, int l)
    {
        id = i;
            etat = b;
        ligne = l;
    }
        @Override
        public Reponse execute(Livre l, Page p)
        {
        // etat is true to activate and false to deactivate.
        if (id == null) p.defActive(etat);
        else
        {
            Page p2 = l.page(id);
            if (p2 != null) p2.defActive(etat);
        }
        return Reponse.OK;
        }
        
    @Override
    public boolean debug(Livre livre, Page page)
    {
        if (id == null) return true;
        return verifieId("Active/Desactive", id, livre,ligne);
    }

}
