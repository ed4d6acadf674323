package Mivino;

/**
 * Runs the display block of the current page, or of the page named by its Id, straight away rather
 * than through the display flag. An Id naming no page does nothing, and debug checks only named
 * pages.
 */
class InstrAffiche extends Instruction {
    private Id id;
    InstrAffiche(int l)
    {
        id = null;
        ligne = l;
    }
    
    InstrAffiche(Id i, int l)
    {
        id = i;
        ligne = l;
    }
        @Override
        public Reponse execute(Livre livre, Page page)
        {
            Page p;
            p = (id == null) ? page : livre.page(id);
            if (p != null) livre.executeBlocAffichage(p);
            return Reponse.OK;
        }
        @Override
        public boolean debug(Livre livre, Page page)
        {
            if (id == null) return true;
            return verifieId("Affiche", id, livre, ligne);
        }

}
