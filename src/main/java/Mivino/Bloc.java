/*
 * Groups instructions into a block that runs them in order against a book and a page, with a
 * countdown on how many full runs it may still make. During a run, a SINON reply decides whether
 * the next instruction is skipped, and a QUITTE_BLOC reply stops the run at once.
 */
package Mivino;

import java.util.LinkedList;

class Bloc extends Instruction {
    public enum Type {INITIAL,AFFICHAGE,COMMANDE,GESTION,SI,NORMAL};
    private Type type;
    private LinkedList<Instruction> instructions;
    private int nbFois;
    private Id id;

    
    Bloc(Type t)
    {
        this(t, null);
    }
    Bloc(Type t, Id i)
    {
        type = t;
        // Starts at ten million runs; defNbFois can set any other count, and zero stops the block.
        nbFois = 10000000;
        instructions = new LinkedList<Instruction>();
        id = i;
    }
    public void ajoute(Instruction i)
    {
        instructions.add(i);
    }
    @Override
    public Reponse execute(Livre livre, Page page)
    {
        /* si nbFois = 0 ce bloc ne travaille plus */
        if (nbFois == 0) return Reponse.PAS_OK;
        Reponse precedente = Reponse.OK;
        Reponse rep = Reponse.OK;
        for (Instruction i : instructions)
        {
            // When the previous reply was A_SAUTER, this instruction is not run and counts as OK,
            // so a skip covers exactly one instruction.
            if (precedente == Reponse.A_SAUTER)  rep = Reponse.OK;
            else rep = i.execute(livre,page);
            if (rep == Reponse.QUITTE_BLOC) return Reponse.PAS_OK;
            // SINON after an OK reply becomes A_SAUTER, so the following instruction is skipped;
            // after any other reply it becomes OK. For example, replies OK then SINON give
            // A_SAUTER, and the third instruction is passed over.
            if (rep == Reponse.SINON)
            {
                if (precedente == Reponse.OK) rep = Reponse.A_SAUTER;
                else rep = Reponse.OK;
            }
            precedente = rep;
        }
        // Only a run that reaches the end is counted; a QUITTE_BLOC return leaves nbFois as it
        // was.
        nbFois--;
        return Reponse.OK;
    }
    public void defType(Type t)
    {
        type = t;
    }
    public void defNbFois(int n)
    {
        nbFois = n;
    }
    public Id id()
    {
        return id;
    }
    
    @Override
    public boolean debug(Livre livre, Page page)
    {
        for (Instruction i : instructions)
        {
            // Stops at the first instruction whose check fails.
            if (i.debug(livre, page) == false) return false;
        }
        return true;
    }

}
