package Mivino;

/**
 * Only raises the book's display flag; Gui.execute then runs the display block once.
 */
class InstrAffichage extends Instruction {

    @Override
    public Reponse execute(Livre livre, Page page)
    {
        livre.defAffichageAFaire(true);
        return Reponse.OK;
    }
       
}
